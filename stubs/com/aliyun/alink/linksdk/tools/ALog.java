// Stand-in for the link SDK tools' log level switch (com.aliyun.alink.linksdk.tools.ALog).
package com.aliyun.alink.linksdk.tools;

public class ALog {
    private static byte level = 1;

    public static void setLevel(byte l) {
        level = l;
    }
}
