// Stand-in for the JCE runtime (not the real library): thrown when bytes can't be read as the struct asks,
// e.g. a required tag is absent or a field has another type.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
