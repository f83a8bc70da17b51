/*
 * Uploads one file to a URL as a multipart/form-data POST and returns the first line of the
 * server's reply. One call sets the request headers, attaches session cookies taken from the
 * application's config manager, and writes a single form part named "img" with the raw file bytes.
 * It then reads the reply as UTF-8. A malformed URL, an I/O error or a null file yields null, and
 * the connection is disconnected on every exit path.
 */
package unnamed;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.data.MyCookie;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public final class MultipartUploader {


    public static String uploadFile(final File file, final String urlPath){

        // A fresh random UUID is used as the part boundary, so it is very unlikely to appear
        // inside the file bytes.
        final String BOUNDARY = UUID.randomUUID().toString();
        final String PREFIX = "--" ,LINE_END = "\r\n";
        final String CONTENT_TYPE = "multipart/form-data";	//内容类型
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10 * 1000);
            // Add cookie

            MyCookie cookie = DealsApplication.getConfigManager().cookie;
            if (cookie != null && cookie.getCookieArray() != null)
            {
                StringBuilder sb = new StringBuilder();
                // Each stored cookie keeps only its text before the first ";", and only session
                // cookies are kept, joined as "a=1; b=2; ".
                for (String field : cookie.getCookieArray() )
                {
                    String[] splits = field.split(";");

                    if (splits.length>0 && LoginManager.isSessionCookie(splits[0]))
                    {
                        sb.append(splits[0]).append("; ");
                    }
                }
                // The log records only whether any cookie was set, never the values.
                Logger.debug("LoginManager cookie: " + (sb.length() > 0 ? "[set]" : ""));
                conn.setRequestProperty("Cookie", sb.toString());
            }


            // Both connect and read time out after 10 seconds; a timeout surfaces as an
            // IOException and the method returns null.
            conn.setConnectTimeout(10 * 1000);
            conn.setDoInput(true);	//允许输入
            conn.setDoOutput(true);	//允许输出
            conn.setUseCaches(false);	//不允许使用缓存
            conn.setRequestMethod("POST");	//请求方式
            conn.setRequestProperty("Charset", "ISO-8859-1");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            // With a null file no body is written and no response is read, so the method falls
            // through to return null.
            if (file!=null) {
                /**
                 * 当文件不为空，把文件包装并且上传
                 */
                OutputStream outputSteam = conn.getOutputStream();

                DataOutputStream dos =new DataOutputStream(outputSteam);
                StringBuffer sb = new StringBuffer();
                // The part layout is "--" plus the boundary and CRLF, then the Content-Disposition
                // and Content-Type lines, a blank CRLF, the file bytes, a CRLF, and finally "--"
                // plus the boundary plus "--" and CRLF to close the body.
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                /**
                 * name为表单字段名
                 * filename是文件的名字，包含后缀名的   比如:abc.png
                 */

                sb.append("Content-Disposition: form-data; name=\"img\"; filename=\""+file.getName()+"\"" + LINE_END);
                sb.append("Content-Type: application/octet-stream; charset=" + "ISO-8859-1"+LINE_END);
                dos.write(sb.toString().getBytes());
                dos.write(LINE_END.getBytes());
                InputStream is = new FileInputStream(file);
                try {
                    byte[] bytes = new byte[1024];
                    int len = 0;
                    // Copies the file in 1 KB chunks until read returns -1. The finally block
                    // closes the file even when a write fails.
                    while((len=is.read(bytes))!=-1)
                    {
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }
                dos.write(LINE_END.getBytes());
                byte[] end_data = (PREFIX+BOUNDARY + PREFIX + LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
                /**
                 * 获取响应码，读取响应的流
                 */
                conn.getResponseCode();
                InputStream inputStream = conn.getInputStream();

                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                try {
                    // Only the first line of the reply is returned. An empty reply gives null, and
                    // the reader is closed either way.
                    String msg = br.readLine();
                    if (msg!=null)
                    {
                        return msg;

                    }
                } finally {
                    br.close();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs after a return as well, so the connection is released whether the upload
                // succeeded or failed.
                conn.disconnect();
            }
        }
        return null;
    }
}
