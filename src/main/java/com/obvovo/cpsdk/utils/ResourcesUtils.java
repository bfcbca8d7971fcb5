package com.obvovo.cpsdk.utils;

import cn.telvebex.gamehall.util.ResourceUtil;

/**
 * 资源id获取工具类：即 cn.telvebex.gamehall.util.ResourceUtil，按名称查找资源
 */
public class ResourcesUtils extends ResourceUtil {
}
