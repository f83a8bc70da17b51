/*
 * Runs one session with the push server through PushProtocol, using the service's handle field r,
 * where zero means no open connection. It first closes any previous handle and opens a new one. It
 * then resolves the server host to an address and initializes the push channel. Next it logs in
 * with a digest of PushService.p and receives messages in a loop until the server returns a
 * stopping code. It always closes the handle before reporting a result back to the service through
 * f.
 */
package unnamed;

import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.PushService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PushThread extends Thread {
	/**
	 * Shared with the service: this thread reads and replaces service.r throughout.
	 */
	final PushService service;

	/**
	 * running: 线程是否继续执行	true--继续
	 *							false--不继续
	 */
	public boolean running = true;

	public PushThread(PushService service) {
		this.service = service;
	}

	
	/**
	 * 登陆推送服务器, 返回登陆结果
	 */
	private int logIn() throws NoSuchAlgorithmException {
		// The digest algorithm name comes from the string table. Each digest byte is then appended
		// using the table's format pattern.
		MessageDigest md = MessageDigest.getInstance(strings_Pr[4]);
		byte[] hashes = md.digest(PushService.p.getBytes());
		StringBuilder sb = new StringBuilder(hashes.length * 2);
		for(byte b : hashes) {
			sb.append(String.format(strings_Pr[3], b));
		}
		
		String pass = sb.toString();
		String.format(
			strings_Pr[1]
			, PushService.o
			, pass
		);
		Logger.debug();
		// strings_Pr[0] must split into at least three integer parts. For parts 1, 2 and 3, esg =
		// 65536 + 512 + 3 = 66051.
		String[] val = strings_Pr[0].split(strings_Pr[5]);
		int esg = (Integer.parseInt(val[0]) << 16)
			+ (Integer.parseInt(val[1]) << 8)
			+ Integer.parseInt(val[2]);
		
		int result = -1;
		
		// With no open handle, LogPush is skipped and the method returns -1.
		if(this.service.r != 0) {
			result = PushProtocol.LogPush(this.service.r
				, PushService.o
				, pass, esg
			);		
		}
		
		String.format(
			strings_Pr[2]
			, result
		);
		Logger.debug();
		return result;
	}
	
	
	@Override
	public final void run() {
		new StringBuilder(strings_Pr[8]).append(this.getId());
		Logger.info();
		
		int result = 0;
		PushService.b();
		
		try {
			// A failure while closing the stale handle is only logged, so the reconnect still goes
			// ahead.
			if(this.service.r != 0) {
				this.service.r = PushProtocol.Close(
					this.service.r
				);
			}
		} catch (Exception e) {
			Logger.debug();
		}
		
		try {
			this.service.c();
			// Every later PushProtocol call in this session uses this new handle.
			this.service.r = PushProtocol.InitConn();
			
			String www = PushService.g();
			
			if(www != null) {
				try {
					// If the name cannot be resolved, the exception is ignored and h() keeps
					// whatever address it held before.
					InetAddress addr = InetAddress.getByName(PushService.g());
					PushService.e(addr.getHostAddress());
										
					new StringBuilder(strings_Pr[10]).append(PushService.h());
					Logger.debug();
				} catch (UnknownHostException e) {}
			}
			
			new StringBuilder(strings_Pr[7]).append(PushService.h()).append(strings_Pr[17])
				.append(PushService.i());
			Logger.debug();
			result = PushProtocol.InitPush(
				this.service.r
				, PushService.h()
				, PushService.i()
			);
			
			// A nonzero InitPush result closes the handle and reports 0 to f, not the error code.
			if(result != 0) {
				new StringBuilder(strings_Pr[14]).append(this.getId());
				Logger.debug();
				
				if(this.service.r != 0) {
					this.service.r = PushProtocol.Close(
						this.service.r
					);
				}
				
				this.service.f(0);
				
			} else {
				String.format(
					strings_Pr[13]
					, result
				);
				Logger.debug();
				
				if(!PushService.j()) {
					PushService.e(PushService.c(this.service.getApplicationContext()));
				}
				
				// Called when the service's own values are still incomplete after the attempt
				// above to fill them from the context.
				if(
					!PushService.j()
					|| PushService.o == 0
					|| PushService.p == null
				) {
					this.service.d();
				}
				
				// When o is zero there is no login, and result stays 0 from InitPush, so f(0) is
				// reported below.
				if(PushService.o != 0) {
					result = logIn();
					
					// Both 0 and 9999 count as success; 9999 additionally calls PushService.c
					// below.
					if(result == 0 || result == 9999) {
						Logger.log(
							strings_Pr[11]
							, strings_Pr[12] 
							+ DeviceUtils.getInfo(this.service.getApplicationContext())
						);
						PushService.a(this.service);
						
						if(PushService.k()) {
							PushService.b(this.service);
						}
						
						// Exceptions from f() are ignored so that the receive loop still starts.
						try {
							this.service.f();
						} catch (Exception e) {
						}
						
						if(result == 9999) {
							PushService.c(this.service);
						}
					
						// A positive result is handed to service.e. A result of -994 retries after
						// a 100 ms pause, and any other value, or an interrupt, ends the loop.
						while(true) {
							result = PushProtocol.RecvPush(
								this.service.r
								, this.service.s
								, 86400
							);
							
							String.format(
								strings_Pr[16]
								, result
							);
							Logger.debug();
							
							if(result > 0) {
								if(PushService.k()) {
									PushService.b(this.service);
								}
								
								this.service.e(result);
							} else if(result != -994) {
								break;
							}
							
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								Logger.error();
								break;
							}
						}
						
						this.running = false;
						
						new StringBuilder(strings_Pr[15]).append(this.getId());
						Logger.warn();
					} else {
						Logger.log(
							strings_Pr[11]
							, strings_Pr[6]
							+ PushProtocol.GetEsg(
								this.service.r
							)
						);
						
						// Reached only for nonzero login codes other than 9999: positive codes
						// call e(), negative ones call d(service).
						if(result > 0) {
							this.service.e();
						} else if(result < 0) {
							PushService.d(this.service);
						}
					}
				} else {
					Logger.log(
						strings_Pr[11]
 						, strings_Pr[9]
 						+ this.getId()
 					);
				}
				
				
				// The reported result is the login code, the last RecvPush code, or 0 when o is
				// zero. An exception caught below skips this close and f entirely.
				if(this.service.r != 0) {
					this.service.r = PushProtocol.Close(
						this.service.r
					);
				}
				
				this.service.f(result);
			}
		} catch (Exception e) {
			Logger.error();
		}
	}

	/**
	 * Entries are looked up by position, so their order must be kept.
	 */
	private static final String[] strings_Pr;

	// 解码字符串表: 按位置循环异或密钥
	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		// Character j uses key[j % 5]; for example, the character at position 7 is combined with
		// 22.
		int[] key = {114, 85, 22, 120, 124};
		String[] decoded = new String[18];
		for(int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for(int j = 0; j < chars.length; j++) {
				chars[j] = (char) (chars[j] ^ key[j % 5]);
			}
			decoded[index] = new String(chars).intern();
		}
		strings_Pr = decoded;
	}
}
