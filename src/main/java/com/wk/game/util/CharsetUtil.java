package com.wk.game.util;

import java.nio.charset.Charset;

/**
 * 工具类
 */
public final class CharsetUtil {

    /**
     * Encoding UTF-8
     */
    public static final Charset UTF_8 = Charset.forName("utf-8");

}
