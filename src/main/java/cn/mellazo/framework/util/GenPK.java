/*
 * Generates random identifier strings from UUIDs.
 */
package cn.mellazo.framework.util;

import java.util.UUID;

/**
 * 生成UUID，主键等信息的工具类
 */
public class GenPK {

    /**
     * 方法用途: 生成UUID，主键等信息<br>
     *
     * @return 去掉"-"的UUID字符串
     */
    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        // Removes the four hyphens, leaving 32 hex characters.
        uuid = uuid.replaceAll("-", "");
        return uuid;
    }

}
