package com.obvovo.cpsdk.utils.gson.stream;

/**
 * A structure, name, or value type in a JSON-encoded string.
 *
 * 规定JSON中的token类型
 *
 */
public enum JsonToken {

  /**
   * 开始解析数组
   */
  BEGIN_ARRAY,

  /**
   * 结束解析数组
   */
  END_ARRAY,

  /**
   * 开始解析对象
   */
  BEGIN_OBJECT,

  /**
   * 结束解析对象
   */
  END_OBJECT,

  /**
   * JSON对象的name
   */
  NAME,

  /**
   * 字符串值
   */
  STRING,

  /**
   * 数字
   */
  NUMBER,

  /**
   * 布尔值true/false
   */
  BOOLEAN,

  /**
   * 空值null
   */
  NULL,

  /**
   * JSON结束标志
   */
  END_DOCUMENT
}
