package cn.dranelix;

/**
 * @Description NAP主类
 */
public class Main {

    /**
     * Entry point with an empty body, so running it does nothing.
     */
    public static void main(String[] args) throws Exception {
    }
}
