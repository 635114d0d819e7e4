package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK's native express ad, whose presence the native adapter checks for;
 * the stand-in's native ads load through NativeUnifiedAD.
 */
public class NativeExpressAD {
}
