package com.Player.web.websocket;

/**
 * @ClassName: NodeTypeDef 
 * @Description: 解析协议的树节点类型
 *
 */
public class NodeTypeDef {
    /**解析协议的树的层级:目录结构*/
    public static int DIRECTORY = 0;
    /**解析协议的树的层级:PC DVR */
    public static int DEVICE_DVR = 1;
    /**解析协议的树的层级:图片监控点 */
    public static int CAMREA_NODE = 2;
    /**解析协议的树的层级:IPC代理为代理 */
    public static int IPC_NODE = 3;
    /**解析协议的树的层级:IPC代理为用户 */
    public static int SMART_DEVICE = 4;
    /**解析协议的树的层级:IPC代理的其中一个通道 */
    public static int SINGLE_CHANNEL = 5;
}
