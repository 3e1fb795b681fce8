package com.dratetor.proxy.utils;

public final class R {
}
