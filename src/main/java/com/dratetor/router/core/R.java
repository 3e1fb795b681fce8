package com.dratetor.router.core;

public final class R {
    public static final class string{
        public static final int app_name = 2131231469;
    }
}
