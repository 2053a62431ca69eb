/*
 * Lists four sort orders, by time or by serial number, ascending or descending, each with a fixed
 * Thrift integer value.
 */
package com.gartalia.cloud;

import org.apache.thrift.TEnum;

//排序方式
public enum SortOrder implements TEnum {
  TIME_DESC(0),  //按时间降序
  TIME_ASC(1),   //按时间升序
  SER_ASC(2),    //按序号升序
  SER_DESC(3);   //按序号降序
  private final int value;

  SortOrder(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return this.value;
  }

  /**
   * Unknown values return null instead of throwing.
   */
  public static SortOrder findByValue(int value) {
    switch (value) {
      case 0:
        return TIME_DESC;
      case 1:
        return TIME_ASC;
      case 2:
        return SER_ASC;
      case 3:
        return SER_DESC;
      default:
        return null;
    }
  }
}
