/*
 * Builds an Android ColorStateList from selector XML. createFromXml skips to the first start tag,
 * and createFromSelector requires that tag to be selector. parseItems then reads each direct item
 * child into a state set and a colour, scaling the colour by any alpha attribute.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListParser {
   public static android.content.res.ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme) throws XmlPullParserException, IOException {
      AttributeSet attrs = Xml.asAttributeSet(parser);

      int type;
      // In XmlPullParser, 2 is START_TAG and 1 is END_DOCUMENT; everything before the first tag is
      // skipped, and reaching the end first means there is no tag.
      while((type = parser.next()) != 2 && type != 1) {
         ;
      }

      if (type != 2) {
         throw new XmlPullParserException("No start tag found");
      } else {
         return createFromSelector(resources, parser, attrs, theme);
      }
   }

   public static android.content.res.ColorStateList parseItems(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
      // Items are the selector's direct children, one level deeper than the selector start tag.
      int itemDepth = parser.getDepth() + 1;
      int[][] stateSets = new int[20][];
      int[] colors = new int[stateSets.length];
      int count = 0;

      while(true) {
         int type = parser.next();
         if (type == 1) {
            break;
         }

         int depth = parser.getDepth();
         // Here 3 is END_TAG; an end tag above item depth is the selector closing, which ends the
         // list.
         if (depth < itemDepth && type == 3) {
            break;
         }

         if (type == 2 && depth <= itemDepth && parser.getName().equals("item")) {
            TypedArray array = obtainStyledAttributes(resources, theme, attrs, Ge.ColorStateListItem);
            int color = array.getColor(Ge.ColorStateListItem_android_color, -65281);
            float alpha = 1.0F;
            // android:alpha wins over the other alpha attribute; with neither, the colour keeps
            // its own alpha.
            if (array.hasValue(Ge.ColorStateListItem_android_alpha)) {
               alpha = array.getFloat(Ge.ColorStateListItem_android_alpha, 1.0F);
            } else if (array.hasValue(Ge.ColorStateListItem_alpha)) {
               alpha = array.getFloat(Ge.ColorStateListItem_alpha, 1.0F);
            }

            array.recycle();
            int attributeCount = attrs.getAttributeCount();
            int[] states = new int[attributeCount];
            int stateCount = 0;

            for(int index = 0; index < attributeCount; ++index) {
               int attrId = attrs.getAttributeNameResource(index);
               // Every attribute other than the colour and alpha ones is a state
               if (attrId != android.R.attr.color && attrId != android.R.attr.alpha && attrId != De.alpha) {
                  int nextCount = stateCount + 1;
                  // A state set to false is stored as the negated attribute id, the form StateSet
                  // uses for a state that must be absent.
                  if (!attrs.getAttributeBooleanValue(index, false)) {
                     attrId = -attrId;
                  }

                  states[stateCount] = attrId;
                  stateCount = nextCount;
               }
            }

            int[] trimmedStates = StateSet.trimStateSet(states, stateCount);
            // colors and stateSets are replaced by what af.a returns for slot count, keeping both
            // index-aligned in item order.
            colors = af.a(colors, count, modulateAlpha(color, alpha));
            stateSets = af.a(stateSets, count, trimmedStates);
            ++count;
         }
      }

      // The results are cut to the number of items read; with no items both arrays are empty.
      int[] resultColors = new int[count];
      int[][] resultStateSets = new int[count][];
      System.arraycopy(colors, 0, resultColors, 0, count);
      System.arraycopy(stateSets, 0, resultStateSets, 0, count);
      return new android.content.res.ColorStateList(resultStateSets, resultColors);
   }

   public static ColorStateList createFromSelector(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
      String name = parser.getName();
      if (name.equals("selector")) {
         return parseItems(resources, parser, attrs, theme);
      } else {
         throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
      }
   }

   public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet attrs, int[] attrSet) {
      // With a null theme, attributes are read through Resources alone, so theme attribute
      // references are not resolved.
      return theme == null ? resources.obtainAttributes(attrs, attrSet) : theme.obtainStyledAttributes(attrs, attrSet, 0, 0);
   }

   public static int modulateAlpha(int color, float alphaMod) {
      int alpha = Math.round(Color.alpha(color) * alphaMod);
      // Keeps the RGB bits and replaces alpha with the scaled value. Example: 0x80FF0000 with 0.5
      // gives alpha round(128 × 0.5) = 64, so 0x40FF0000.
      return color & 16777215 | alpha << 24;
   }
}
