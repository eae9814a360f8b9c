/*
 * Abstract codec that checks and decodes byte ranges; isValid runs the stateful validate starting
 * from state 0 and accepts the range only when that call returns 0.
 */
package unnamed;

/**
 * 字节数据编解码器
 */
public abstract class ByteCodec {
    /**
     * 判断字节数据是否符合编码
     */
    public final boolean isValid(byte[] byteArray, int byteOffset, int byteLimit) {
        return validate(0, byteArray, byteOffset, byteLimit) == 0;
    }

    /**
     * 验证字节数据及组合状态是否符合编码
     */
    public abstract int validate(int state, byte[] byteArray, int byteOffset, int byteLimit);

    public abstract int validate(CharSequence str, byte[] byteArray, int byteOffset, int byteLimit);

    /**
     * 将字节数据转成字符串
     */
    public abstract String decode(byte[] byteArray, int byteOffset, int byteLength) throws InvalidEncodingException;
}
