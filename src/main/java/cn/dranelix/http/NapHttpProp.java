/*
 * Request settings read by NapHttpClient. getFullUrl builds the target address by form-encoding
 * params in charset and appending them to url. The tests show that the same charset also names the
 * Content-Type and encodes a POST body.
 */
package cn.dranelix.http;

import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求参数
 */
public class NapHttpProp {

    private String url;

    /**
     * 查询参数, 以 charset 编码后拼接到 url 之后
     */
    private Map<String, String> params;

    /**
     * 请求头, 未设置时为 null
     */
    private Map<String, String> header;

    /**
     * The name must be one that URLEncoder accepts; otherwise getFullUrl throws
     * UnsupportedEncodingException.
     */
    private String charset = "UTF-8";

    /**
     * 连接超时时间(ms), 0 为不限
     */
    private int connectTimeout;

    /**
     * 读取超时时间(ms), 0 为不限
     */
    private int readTimeout;

    /**
     * 获取带查询参数的完整地址
     *
     * @return 完整地址
     * @throws Exception 编码异常
     */
    public String getFullUrl() throws Exception {
        // With no params, url is returned unchanged.
        if (null == params || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // If url already has a query, the parameters continue it with & instead of starting one
        // with ?; for example "a?x=1" plus {n=1} gives "a?x=1&n=1".
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys and values are form-encoded, so a space becomes + and & becomes %26; a null
            // value makes URLEncoder throw. Pairs follow the map's own iteration order.
            builder.append(sep).append(URLEncoder.encode(entry.getKey(), charset))
                .append('=').append(URLEncoder.encode(entry.getValue(), charset));
            // Every pair after the first is joined with &.
            sep = '&';
        }
        return builder.toString();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
