package com.sydario;

import androidx.core.content.FileProvider;

/**
 * 数据共享管理器
 */
public class FileShareProvider extends FileProvider {
}
