package com.Player.web.websocket;

/**
 * @ClassName: OnRecycleMemoryCallBack 
 * @Description: 内存回收回调
 *
 */
public interface OnRecycleMemoryCallBack {
  
  void onRecycled();

}
