package com.quatarex.jiutao;

/**
 * Same layout as the id constants, but with type byte 0x09 instead of 0x05.
 */
public final class R$integer
{
  /**
   * 2131296256 is 0x7F090000, entry 0, the only entry of type 0x09.
   */
  public static final int abc_max_action_buttons = 2131296256;
}
