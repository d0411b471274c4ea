package cn.dranelix.http;

import cn.dranelix.constant.NapHttpConst;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP客户端
 */
public class NapHttpClient {

    /**
     * HTTP的POST请求
     *
     * @param prop 请求参数
     * @param data 请求数据
     * @return HTTP返回数据
     * @throws Exception 异常
     */
    public static String doPost(NapHttpProp prop, String data) throws Exception {
        // The response status line is stored under a null key. The header map must therefore
        // accept null keys, which HashMap does.
        return doPost(prop, data, new HashMap<>());
    }

    /**
     * HTTP的POST请求
     *
     * @param prop   请求参数
     * @param data   请求数据
     * @param header 返回参数
     * @return HTTP返回数据
     * @throws Exception 异常
     */
    public static String doPost(NapHttpProp prop, String data, Map<String, List<String>> header) throws Exception {
        // getConn has already connected and sent the request headers. The body goes out afterwards
        // through the output stream, which is why doOutput is true here.
        HttpURLConnection conn = getConn(prop, true, NapHttpConst.POST);
        StringBuilder result = new StringBuilder();
        InputStream is = null;
        OutputStreamWriter out = null;
        BufferedReader br = null;
        try {
            // 设置参数,需要get输出流
            out = new OutputStreamWriter(conn.getOutputStream(), prop.getCharset());
            // 按指定字符集写出,避免中文乱码
            out.write(data);
            // The body must be flushed first. Reading the response headers or the response stream
            // completes the request, so bytes written after that would not reach the server.
            out.flush();
            // 赋值参数
            header.putAll(conn.getHeaderFields());
            // 接收返回信息
            is = conn.getInputStream();
            // 封装输入流is,并指定字符集
            br = new BufferedReader(new InputStreamReader(is, prop.getCharset()));
            // 存放数据
            String str;
            // 一行一行的进行读取
            while ((str = br.readLine()) != null) {
                // readLine drops line terminators, so a multi-line body comes back joined with no
                // separators.
                result.append(str);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (out != null) {
                out.close();
            }
            if (br != null) {
                br.close();
            }
            // 断开连接,释放资源, 出错时也一样
            conn.disconnect();
        }
        return result.toString();

    }

    /**
     * HTTP的GET请求
     *
     * @param prop 请求参数
     * @return HTTP返回数据
     * @throws Exception 异常
     */
    public static String doGet(NapHttpProp prop) throws Exception {
        // The response status line is stored under a null key. The header map must therefore
        // accept null keys, which HashMap does.
        return doGet(prop, new HashMap<>());
    }

    /**
     * HTTP的GET请求
     *
     * @param prop   请求参数
     * @param header 返回参数
     * @return HTTP返回数据
     * @throws Exception 异常
     */
    public static String doGet(NapHttpProp prop, Map<String, List<String>> header) throws Exception {
        // The stream is opened before the headers are copied. If getInputStream throws on an error
        // status, the caller's header map stays untouched.
        HttpURLConnection conn = getConn(prop, false, NapHttpConst.GET);
        StringBuilder result = new StringBuilder();
        // charset:编码
        try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), prop.getCharset()))) {
            // 赋值参数
            header.putAll(conn.getHeaderFields());
            // 存放数据
            String str;
            // 一行一行的进行读取
            while ((str = br.readLine()) != null) {
                result.append(str);
            }
        } finally {
            // 断开连接,释放资源, 出错时也一样
            conn.disconnect();
        }
        return result.toString();
    }

    /**
     * 获取连接对象
     *
     * @param prop     请求参数
     * @param doOutput 请求是否输出
     * @param method   请求方式
     * @return 连接对象
     * @throws Exception 异常
     */
    public static HttpURLConnection getConn(NapHttpProp prop, boolean doOutput, String method) throws Exception {
        // 根据地址创建URL对象
        URL url = new URL(prop.getFullUrl());
        // 获取URLConnection对象
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 设置请求方式
        conn.setRequestMethod(method);
        // 设置连接超时时间
        conn.setConnectTimeout(prop.getConnectTimeout());
        // 设置读取超时时间
        conn.setReadTimeout(prop.getReadTimeout());
        // 设置请求是否输出
        conn.setDoOutput(doOutput);
        // 设置请求是否输入
        conn.setDoInput(true);
        // 设置URL不使用缓存
        conn.setUseCaches(false);
        // 设置请求参数
        Map<String, String> header = prop.getHeader();
        if (null == header) {
            header = new HashMap<>();
        }
        // putIfAbsent keeps any value the caller set for these names, so the defaults only fill
        // gaps. They are added into the map that getHeader returned.
        header.putIfAbsent("Accept", "*/*");
        header.putIfAbsent("Connection", "Keep-Alive");
        header.putIfAbsent("Content-Type", "application/json;charset=" + prop.getCharset());
        header.putIfAbsent("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Edg/120.0.0.0");
        // This must run before connect(), because HttpURLConnection rejects request properties
        // once the connection is made.
        header.forEach(conn::setRequestProperty);
        // 建立连接
        conn.connect();
        return conn;
    }

    /**
     * 获取数据流对象
     *
     * @param prop 请求参数
     * @return 数据流对象
     * @throws Exception 异常
     */
    public static InputStream getInputStream(NapHttpProp prop) throws Exception {
        HttpURLConnection conn = getConn(prop, false, NapHttpConst.GET);
        // The caller owns the returned stream and must close it. This method never disconnects the
        // connection.
        return conn.getInputStream();
    }

    /**
     * 获取数据流对象
     *
     * @param prop   请求参数
     * @param header 返回参数
     * @return 数据流对象
     * @throws Exception 异常
     */
    public static InputStream getInputStream(NapHttpProp prop, Map<String, List<String>> header) throws Exception {
        // The headers are copied before the body stream is opened. The caller owns that stream and
        // must close it.
        HttpURLConnection conn = getConn(prop, false, NapHttpConst.GET);
        // 赋值参数
        header.putAll(conn.getHeaderFields());
        return conn.getInputStream();
    }

}
