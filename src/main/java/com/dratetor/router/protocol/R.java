package com.dratetor.router.protocol;

public final class R {
}
