/*
 * Maps one integer position to another; implementations define the mapping.
 */
package com.quatarex.jiutao.utils;

public interface IndexMapper {
  int map(int position);
}
