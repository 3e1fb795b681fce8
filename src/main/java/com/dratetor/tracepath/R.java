package com.dratetor.tracepath;

public final class R {
}
