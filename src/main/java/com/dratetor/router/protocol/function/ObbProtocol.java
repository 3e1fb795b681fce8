package com.dratetor.router.protocol.function;

/**
 *
 * obb 检测
 */

public interface ObbProtocol {
    /**
     * 进行obb下载 检测
     */
    void checkObb();
}
