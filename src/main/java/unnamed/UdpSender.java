/*
 * Sends one datagram made of the channel's bytes followed by the payload, prefixed with their
 * combined length encoded by ByteUtils.toBytes. A channel equal to the first table string goes to
 * the secondary server, and every other channel goes to the primary server. On a socket or I/O
 * failure, the channel and the payload as text are passed to ReportCache.save instead.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * 用于提交数据到服务器的UDP发送类
 */
final class UdpSender implements Runnable {
	final String channel;
	final byte[] payload;

	
	/**
	 * 构造函数
	 * 
	 * @param channel	发送数据头, 标识发送业务类型
	 * @param payload	数据内容
	 */
	UdpSender(String channel, byte[] payload) {
		this.channel = channel;
		this.payload = payload;
	}
	
	
	/**
	 * 发送数据
	 */
	@Override
	public final void run() {
		DatagramSocket socket = null;

		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(20000);
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			stream.write(channel.getBytes());
			stream.write(payload);
			
			byte[] datagram = stream.toByteArray();
			// The prefix counts only channel plus payload: a 4-byte channel with a 10-byte payload
			// encodes 14.
			stream = new ByteArrayOutputStream();
			stream.write(ByteUtils.toBytes(datagram.length));
			stream.write(datagram);
			
			datagram = stream.toByteArray();
			String host;
			int port;
			
			if(strings_UdpSender[0].equals(channel)) {
				host = ServerConfig.secondaryHost;
				port = ServerConfig.secondaryPort;
				
			} else {
				host = ServerConfig.primaryHost;
				port = ServerConfig.primaryPort;
			}
			
			socket.send(new DatagramPacket(
				datagram
				, datagram.length
				, InetAddress.getByName(host)
				, port
			));
		} catch (final SocketException e) {
			Logger.error();
			final String message = new String(payload);
			new StringBuilder(strings_UdpSender[1]).append(message);
			Logger.debug();
			
			// SocketException is caught ahead of IOException, but both paths do the same work.
			ReportCache.save(Globals.context
				, channel
				, message
			);
		} catch (final IOException e) {
			Logger.error();
			final String message = new String(payload);
			new StringBuilder(strings_UdpSender[1]).append(message);
			Logger.debug();
			
			ReportCache.save(Globals.context
				, channel
				, message
			);
		} finally {
			// The socket stays null if its constructor threw, so there is nothing to close in that
			// case.
			if(socket != null) {
				socket.close();
			}
		}
	}
	
	private static final String[] strings_UdpSender;


	// 解码字符串表: 按位置循环异或密钥
	static {
		String[] encoded = { "", "" };
		int[] key = {64, 71, 60, 66, 70};
		String[] decoded = new String[2];
		for(int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for(int j = 0; j < chars.length; j++) {
				chars[j] = (char) (chars[j] ^ key[j % 5]);
			}
			decoded[index] = new String(chars).intern();
		}
		strings_UdpSender = decoded;
	}
}
