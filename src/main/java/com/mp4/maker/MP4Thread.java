/*
 * Collects encoded frames into a temporary file and then assembles an MP4 from them through
 * MP4Chunk. initMP4Writer opens the temp file for appending. writeQueue runs once per frame: it
 * rewrites the frame's NAL prefixes, appends the frame to that file and records its size and
 * whether it is a key frame. WriteMP4 closes the temp file and builds the output. SPS and PPS
 * bytes are captured from key frames inside writeQueue and only handed to MP4Chunk at the end, so
 * when isH264 is set a key frame carrying them must be queued before WriteMP4.
 */
package com.mp4.maker;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MP4Thread {
	/**
	 * Static, so every instance shares it; WriteMP4 passes SPS/PPS to MP4Chunk when it is true and
	 * desInfoData otherwise.
	 */
	public static boolean  isH264 = true ; //视频有SPS  PPS的分箱包含在帧里
	public int  width = 352;
	public int height = 288; // 视频宽高
	public int FPS = 5; //时间转换需要的
	
	public MP4Chunk _mp4Chunk;
	/**
	 * One entry per queued frame, in queue order, holding the byte count appended to the temp
	 * file; WriteMP4 registers each entry with MP4Chunk.
	 */
	public List<Integer> FrameSizelist = new ArrayList<Integer>(); // 保留长度
	/**
	 * Holds the 1-based position in FrameSizelist of each key frame, so a key frame queued first
	 * is recorded as 1.
	 */
	List<Integer> KeyFramelist = new ArrayList<Integer>(); // I帧序号（从1开始）
	
	/**
	 * Set by getOneFrame to the most recent SPS and PPS NAL units, copied from their header byte
	 * onwards without the 4-byte prefix.
	 */
	byte [] spsData;
	byte[] ppsData; //SPS PPS 信息 解码器输入
    byte [] desInfoData;
    
    String tempFilePath;
	FileOutputStream tempFileStream;
	
	public MP4Thread(){}	
	
	/**
	 * Deletes any existing file at tempFiles before opening it for appending, so each recording
	 * starts empty; returns false if it cannot be opened, leaving tempFileStream unset.
	 */
	public boolean initMP4Writer(int W,int H,int F,String tempFiles)
	{
		width = W;
		height = H;
		FPS = F;
		tempFilePath = tempFiles;
		
		File file = new File(tempFilePath);
		if (file.exists()) {
			file.delete();
		}
		
		// 持续输入
        try {
			tempFileStream = new FileOutputStream(tempFilePath, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public boolean SetMP4WHF(int W,int H,int F)
	{
		width = W;
		height = H;
		FPS = F;
		return true;
	}	

	//写入队列 从采集的每帧图像中获取帧长度 好时间戳
	public  void writeQueue(byte[] buffer) throws IOException	{
		
		SourceFrame  mFrame = new SourceFrame();		
		// Every offset below adds 4 to step over a unit's prefix, so it is the buffer returned
		// here that is parsed, rewritten and stored.
		buffer = OWSPUtil.fourByteStartCodes(buffer);
		int iFrameStart = OWSPUtil.getFirstNalu(buffer);
		// The NAL type is the low 5 bits of the byte after the prefix: types 5, 7 and 8 mark a key
		// frame; for an SEI unit (6) the following unit's type decides, and if no unit follows,
		// the frame stays a key frame.
		int type =  buffer[iFrameStart + 4] & 0x1F;
		if (type == 0x06) {
			int nextNalu = iFrameStart + 4 + OWSPUtil.getNalLen(buffer, iFrameStart + 4);
			if (nextNalu + 4 < buffer.length) {
				type = buffer[nextNalu + 4] & 0x1F;
			}
		}
		boolean _issFrame = false;
		_issFrame |= type == 0x06;
		_issFrame |= type == 0x07;
		_issFrame |= type == 0x08;
		_issFrame |= type == 0x05;
		if (_issFrame)
		{
			mFrame.timeStamp=0; // 0 是i帧
			// Added before FrameSizelist grows, so size() + 1 is this frame's 1-based index.
			KeyFramelist.add(FrameSizelist.size() + 1);
		 	mFrame.frameBuffer = getOneFrame(buffer, iFrameStart, buffer.length);
		    
		} 
		else
		{
			 mFrame.timeStamp=1; // 1是P帧
			 mFrame.frameBuffer = getPFrame(buffer, buffer.length);		   
		}

		tempFileStream.write( mFrame.frameBuffer);
		tempFileStream.flush();
		// The recorded size is that of the rewritten array, which excludes any bytes before the
		// first NAL unit, so it matches what was appended.
		FrameSizelist.add(mFrame.frameBuffer.length);
		 
	}

	
	/**
	 * Output is the first lMp4MetaData bytes of the MP4Chunk buffer, then the temp file's frame
	 * bytes copied verbatim, then whatever the buffer holds past that point once every frame and
	 * endWrite are applied. Returns false if the temp file is missing, the copy buffer cannot be
	 * allocated or any I/O fails; the finally block closes both streams on every path.
	 */
	public boolean WriteMP4(String mp4PathName)
	{
		DataOutputStream _iStream = null;
		FileInputStream _fStream = null;
		try {
	
			tempFileStream.close();
		
			File tempFile = new File(tempFilePath);
			if (!tempFile.exists()) {
				return false;
			}
		
			_iStream = new DataOutputStream(new FileOutputStream(mp4PathName));
			_fStream = new FileInputStream(tempFile);
			
			// Capacity grows with the tables: 100 frames with 10 key frames give 10240 + 800 + 40
			// = 11080 bytes.
			_mp4Chunk = new MP4Chunk(FrameSizelist.size(), 10 * 1024 + FrameSizelist.size() * 8 + KeyFramelist.size() * 4);
			_mp4Chunk.keyFrames = KeyFramelist;
			
			_mp4Chunk.initWriter(FPS, width, height);			
			if (isH264) {
				_mp4Chunk.setSPSandPPS(spsData, ppsData);
			} else {
				_mp4Chunk.setDesInfo(desInfoData);
			}

			// Read before any frame is registered, so it marks where the frame data is spliced
			// between the leading and trailing parts of the buffer.
			int lMp4MetaData = getMP4FileSize();
		
			for (int j = 0; j < FrameSizelist.size(); j++) {
				// Only sizes are registered here; the frame bytes themselves come from the temp
				// file copied below.
				_mp4Chunk.writeChunk(0, FrameSizelist.get(j));
			}
			_mp4Chunk.endWrite(lMp4MetaData);
			
			_iStream.write(getMP4File(), 0, lMp4MetaData);
			_iStream.flush();
			
			//从 以下五段 二进制流中拼接 出最终MP4文件
			//{[fTyp+moov+头部的h264数据] + [mdat的头8字节][FrameSize组成个每个宫格帧长度序列][二进制流数据] + 
			//   [moov+尾部的h264数据]}
            byte[] buffer = null;   
          
            try{    
                buffer = new byte[1024*256];    
            }catch(OutOfMemoryError e){    
                e.printStackTrace();  
                return false;
            }  
            int bytes_read;                           
            while ((bytes_read = _fStream.read(buffer)) != -1) {				
				_iStream.write(buffer, 0, bytes_read);
				_iStream.flush();
			}
            _fStream.close();       
            // The temp file is deleted only after its contents are copied, so an earlier exception
            // leaves it on disk.
            tempFile.delete();
				
			// Writes the part that writeChunk and endWrite added past the split point, after the
			// frame data.
			_iStream.write(getMP4File(), lMp4MetaData,getMP4FileSize() - lMp4MetaData);
			_iStream.flush();
			_iStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (_fStream != null) _fStream.close();
			} catch (IOException ignored) {
			}
			try {
				if (_iStream != null) _iStream.close();
			} catch (IOException ignored) {
			}
		}
		
		return true;
	}
	
	
	 //获取mp4文件
    public byte[] getMP4File()
    {
        return _mp4Chunk.getChunkBuf();
    }
    
    //获取mp4文件大小
    public int getMP4FileSize()
    {
        return _mp4Chunk.getChunkSize();
    }
    
    //获取mp4帧数
    public int getMP4FrameSize()
    {
        return FrameSizelist.size();
    }
   
	/**
	 * 功能：获得实际的一帧数据 
	 * @param inBuffer  帧输入原帧数Buffaer
	 * @param start  帧输入 IFrame一帧起始位置
	 * @param atAllLen  帧输入 帧最大长度
	 * @return Buffaer 
	 */
	public  byte[] getOneFrame(byte[] inBuffer,int start,int atAllLen) {	
		
		int type;
		// Walks the NAL units from start and overwrites each unit's 4-byte prefix in place with
		// LittleEdition of that unit's length. It stops at the end of the buffer or at the first
		// type other than 1, 5, 6, 7 or 8. The result is a copy from the first unit on, or
		// inBuffer itself when start is 0, and the caller's array is modified in both cases.
		int offset = start; // I frame

		while (start + 4 < atAllLen ) {			
			type = inBuffer[start + 4] & 0x1f;		
			if (type == 0x06)// SEI_NUT 增强信息，没用	
			{
				int lenNalu = OWSPUtil.getNalLen(inBuffer,start+4);	
				byte[] lennalenb = OWSPUtil.LittleEdition(lenNalu);	
				for(int i = 0;i<4;i++)
				{
					inBuffer[start+i] = lennalenb[i];
				}				
				start += 4 + lenNalu; 
			}else if (type == 0x07) {// sps
				int iLenSps; //不包含小端模式 占4个字节的头
				iLenSps = OWSPUtil.getNalLen(inBuffer,start+4);	
				// Each key frame carrying an SPS replaces the one stored before; the same holds
				// for the PPS below.
				byte[] sps_byte = new byte[iLenSps];
				//注意乙端模式字节改变
				System.arraycopy(inBuffer, start+4, sps_byte, 0, iLenSps);
				spsData = sps_byte;
			
				byte[] lennalenb = OWSPUtil.LittleEdition(iLenSps);				
				for(int i = 0;i<4;i++)
				{
					inBuffer[start+i] = lennalenb[i];
				}
				
				start += 4 + iLenSps;
				
			} else if (type == 0x08)// pps
			{
				int iLenPps;
				iLenPps = OWSPUtil.getNalLen(inBuffer,start+4);	
				byte[] pps_byte = new byte[iLenPps];
				//注意乙端模式字节改变
				System.arraycopy(inBuffer, start+4, pps_byte, 0, iLenPps);
				ppsData = pps_byte;
				
				byte[] lennalenb = OWSPUtil.LittleEdition(iLenPps);				
				for(int i = 0;i<4;i++)
				{
					inBuffer[start+i] = lennalenb[i];
				}	
				start += 4 + iLenPps;             	
			}else if (type==0x05){//IFrame	
				int lenNalu = OWSPUtil.getNalLen(inBuffer,start+4);	
				byte[] lennalenb = OWSPUtil.LittleEdition(lenNalu);	
				for(int i = 0;i<4;i++)
				{
					inBuffer[start+i] = lennalenb[i];
				}				
				start += 4 + lenNalu; 
				
			}else if (type == 0x01)// Pframe
			{				
				int lenNalu = OWSPUtil.getNalLen(inBuffer,start+4);	
				byte[] lennalenb = OWSPUtil.LittleEdition(lenNalu);	
				for(int i = 0;i<4;i++)
				{
					inBuffer[start+i] = lennalenb[i];
				}				
				start += 4 + lenNalu; 
				
			}else {
				break;
			}
		}
		
		if(offset > 0){
			byte[] temp = new byte[atAllLen - offset];
			System.arraycopy(inBuffer, offset, temp, 0, temp.length);
			return temp;
		}else{
			return inBuffer;
		}
	}
	
	/**
	 * Scans byte by byte for 00 00 00 01 start codes and, at each one after position 0, writes the
	 * length of the preceding unit over that unit's prefix; the last unit gets its length after
	 * the loop. For codes at 0 and 20 in a 50-byte buffer, the first prefix gets 20 - 0 - 4 = 16
	 * and the second 50 - 20 - 4 = 26.
	 */
	public  byte[] getPFrame(byte[] inBuffer,int atAllLen) {		
	
		int curpos = OWSPUtil.getFirstNalu(inBuffer);
		int lastPos = 0;
		int offset = curpos; 
		byte byte1;
		byte byte2;
		byte byte3;
		byte byte4;
		
		while (curpos + 4 <= atAllLen) {
			
			byte1 = inBuffer[curpos];
			byte2 = inBuffer[curpos + 1];
			byte3 = inBuffer[curpos + 2];
			byte4 = inBuffer[curpos + 3];
			if ((byte1 == 0) && (byte2 == 0) && (byte3 == 0) &&(byte4 == 1)) {
				
				if (curpos > 0) {
					
					byte[] lennalenb = OWSPUtil.LittleEdition(curpos - lastPos - 4);	
					for(int i = 0;i<4;i++)
					{							
						inBuffer[lastPos+i] = lennalenb[i];
					}	
					lastPos = curpos;                     	
				}
				// Stepping past all four code bytes stops the scan from matching inside the code
				// it just handled.
				curpos += 4;
			}else
			{
				curpos += 1;
			}
		}
		
		byte[] lennalenb = OWSPUtil.LittleEdition(atAllLen - lastPos - 4);	
		for(int i = 0;i<4;i++)
		{							
			inBuffer[lastPos+i] = lennalenb[i];
		}	
		if(offset > 0){
			byte[] temp = new byte[atAllLen - offset];
			System.arraycopy(inBuffer, offset, temp, 0, temp.length);
			return temp;
		}else{
			return inBuffer;
		}
	}
}
