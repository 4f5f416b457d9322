/*
 * Sends a form post over a raw socket to port 80 and returns the first response line that starts
 * with "<?", which the callers parse as the XML reply. Errors while connecting or reading are
 * printed, the socket is closed and null is returned.
 */
package com.dm.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public class SocketHttpClient {
	public static String sendOverSocket(String url, String data) {
			System.out.println(url);
			System.out.println(data);
			String result="null";
			Socket socket = null;
			try {
				/* 分析URL */
				String temp = url.substring(url.indexOf("//") + 2);
				String host = temp.substring(0, temp.indexOf("/"));
				String file = temp.substring(temp.indexOf("/"));
				
				System.out.println(temp);
				System.out.println(host);
				System.out.println(file);
				
				/* 连接服务器 */
				socket = new Socket(host, 80);
				socket.setSoTimeout(10000);// 设置10秒的超时时间
				OutputStream out = socket.getOutputStream();
				InputStream in = socket.getInputStream();
				
				// The whole string, including "data=" and the line break, is URL-encoded with the
				// platform charset, so Content-Length counts plain ASCII characters.
				data = URLEncoder.encode("data=" + data + "\r\n");
				Log.i("SockethttpUrlConnection", "data = " + data);
				String request = new StringBuffer()
						.append("POST " + file + " HTTP/1.0\r\n")
						.append("Connection: close\r\n")
						.append("Content-Length: "+data.length()+"\r\n")
						.append("\r\n")
						.append(data)
						.append("\r\n").toString();
				
				out.write(request.getBytes());
				out.flush();
				
				java.io.InputStreamReader isr=new java.io.InputStreamReader(in);
				BufferedReader br=new BufferedReader(isr);
				String str = br.readLine();
				Log.d("jsmith", "client.  response:"+str);
				if(str!=null){
					// 跳过响应头，返回以"<?"开头的XML行
					while((result=br.readLine())!=null)
					{
						if(result.startsWith("<?"))
							break;
						System.out.println(result);
					}
					System.out.println("temp end = "+result);
				}
				
				System.out.println("socket.close()");
				socket.close();
				return result;
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			return null;
		}

}
