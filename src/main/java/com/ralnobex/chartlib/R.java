package com.ralnobex.chartlib;

public final class R {
}
