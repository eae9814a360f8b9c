/*
 * Holds fixed integer resource identifiers under readable names for other code to refer to; the
 * values run consecutively, each one above the last.
 */
package unnamed;

public final class HockeyAppResources {
  /**
   * These are compile-time constants, so code using them gets the values inlined.
   */
  public static final int hockeyapp_background_header = 0x7f060074;
  public static final int hockeyapp_background_light = 0x7f060075;
  public static final int hockeyapp_background_white = 0x7f060076;
  public static final int hockeyapp_button_background = 0x7f060077;
  public static final int hockeyapp_button_background_pressed = 0x7f060078;
  public static final int hockeyapp_button_background_selected = 0x7f060079;
  public static final int hockeyapp_text_black = 0x7f06007a;
  public static final int hockeyapp_text_light = 0x7f06007b;
  public static final int hockeyapp_text_normal = 0x7f06007c;
  public static final int hockeyapp_text_white = 0x7f06007d;
}
