/*
 * Wraps a NativeBcOcr object built from the caller's Handler and exposes card recognition as a
 * series of calls. recognizeYuv submits a frame with a crop rectangle. getCardNumber, getTrnImage,
 * saveImage, getCardNumRect, getCharInfo and readCardBin then read results into buffers the caller
 * supplies. release closes through recHandles, and finalize drops the references.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import ym.bankcard.ocr.NativeBcOcr;

public final class BankCardOcrEngine {

	/**
	 * One-element arrays, so a handle can be written back into slot 0. Only recHandles and
	 * binHandles are allocated by the constructor.
	 */
	protected long recHandles[]=null;
	protected long binHandles[]=null;
	protected long trnHandles[]=null;
	protected long ocrHandle=0;
	protected long ocrHandle1=0;
	protected long ocrHandle2=0;
	protected long ocrHandle3=0;
	protected NativeBcOcr ocr=null;
	
	
	public BankCardOcrEngine(Handler handler){
		recHandles = new long[1];
		binHandles = new long[1];
		ocr = new NativeBcOcr(handler);
	}
	
	public final int readCardBin(byte[] bin) {
		int result = ocr.GetCardBinInfo(ocrHandle, bin, 512) ;
		Log.d("tag","--x-bin-------->>"+result);
		return result;
	}
	
	/**
	 * Flattens rect into {left, top, right, bottom}, the order RecYuvImg receives, and returns its
	 * status unchanged.
	 */
	public final int recognizeYuv(byte[] data_bgr,int width,int height,Rect rect){
		int []point = new int[4];
		point[0] = rect.left;
		point[1] = rect.top;
		point[2] = rect.right;
		point[3] = rect.bottom;
		return ocr.RecYuvImg(data_bgr, width, height, point) ;
	}
	
	public final int getCardNumRect(int rect[]){
		return ocr.GetCardNumRectThread(rect);
	}
	
	public final void release(){
		if (recHandles != null) {
			if (ocr != null) {
				ocr.closeOCR(recHandles);
				recHandles[0]=0;
				ocrHandle=0;
			}
		}
	}
	
	public final void saveImage(final long handle,String path){
		if (ocr != null) {
			// 路径末尾补一个字节并置0，作为native层的字符串结束符
			StringBuffer sb = new StringBuffer(path).append('0');
		        byte[] imgName=null;
		        try
		        {
		                imgName=sb.toString().getBytes("gbk");
		        }
		        catch (UnsupportedEncodingException e)
		        {
		                e.printStackTrace();
		        }
		        imgName[imgName.length-1]=0;
			// handle is the value getTrnImage returns, as BankCardOcrManager passes it.
			ocr.SaveImageJpg(handle, imgName);
		}
	}
	
	public final int getCharInfo(int info[]){
		return ocr.GetCharInfoThread(info,128) ;
	}
	
	/**
	 * Fills a fixed 32-byte buffer and decodes it with the platform default charset. Unused bytes
	 * after the number stay in the string as zero characters.
	 */
	public final String getCardNumber(){
		byte[] cardNum = new byte[32];
		ocr.GetCardNum(cardNum, cardNum.length);
		return new String(cardNum);
	}
	
	public final long getTrnImage(){
		return ocr.GetTrnImageThread();
	}
	
	@Override
	public final void finalize(){
		recHandles = null;
		binHandles = null;
		trnHandles = null;
		ocr = null;
		ocrHandle = 0;
		ocrHandle1 = 0;
		ocrHandle2 = 0;
	}

}
