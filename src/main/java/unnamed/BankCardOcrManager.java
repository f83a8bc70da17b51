/*
 * Collects one finished recognition into a BankCardInfo: the number, the image saved to the given
 * path, the number rectangle, character info and card BIN details. Each value is pulled from
 * BankCardOcrEngine in a fixed order. The BIN block is GBK JSON text, and when it parses it
 * overrides the number and adds type, name and bank.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.yunmai.cc.bank.card.vo.BankCardInfo;

import org.json.JSONObject;

public final class BankCardOcrManager {

	public  BankCardOcrEngine engine ;
	
	private String tag = "ocr_manager";
	
	public  Handler handler;

	public final BankCardInfo recognize(String path){
		//识别结果
		BankCardInfo result = new BankCardInfo(); 
		
		Log.d("tag","-------result-1----->>");
		result.a = engine.getCardNumber();
		Log.d("tag","-------result-2----->>"+result.a);
		long trnHandle = engine.getTrnImage();
		Log.d("tag","-------result-3----->>");
		engine.saveImage(trnHandle, path);
		Log.d("tag","-------result-4----->>");
		result.b=path;
		//获取卡号的位置
		int pos[] = new int[4];
		engine.getCardNumRect(pos);
		result.c=pos;
		//读取char_info
		int info[] = new int[128];
		engine.getCharInfo(info);
		result.d=info;
		//读取卡bin信息
		byte[] bin = new byte[512];
		engine.readCardBin(bin);
		try {
			// trim also strips the trailing zero bytes of the 512-byte buffer, since they fall
			// below the space character, leaving text JSONObject can parse.
			String bin_info = new String(bin,"gbk").trim();
			JSONObject jsonobj = new JSONObject(bin_info);
			String num = jsonobj.getString("Num");
			String cardType = jsonobj.getString("Cardtype") ;
			String cardName = jsonobj.getString("Cardname") ;
			String bankName = jsonobj.getString("Bankname") ;
			
			// These run only after all four getString calls succeed. A missing key therefore
			// leaves e, f and g unset, and a keeps the engine's number.
			result.a = num;
			result.g = cardType;
			result.f = cardName;
			result.e = bankName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	public BankCardOcrManager(Handler handler){
		this.handler = handler;
		engine = new  BankCardOcrEngine(this.handler);
	}
}
