/*
 * Logs through Android's Log under a fixed tag and puts a prefix string before every message. At
 * construction it stores the lowest level the tag allows, so debug calls can be skipped cheaply.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public class TagLogger
{
    public final TagPrefix prefix;
    public final String logTag;
    public final int loggableLevel;
    public final String tag;

    /**
     * With parts a and b, the prefix becomes "[a,b] "; with no parts, it is empty.
     */
    public TagLogger(String logTag, String... parts)
    {
        this(logTag, formatPrefix(parts));
    }

    // Joins the parts as "[a,b] ", or returns "" when there are none
    private static String formatPrefix(String[] tags)
    {
        String prefix;
        if(tags.length == 0)
        {
            prefix = "";
        }
        else
        {
            StringBuilder builder = new StringBuilder();
            builder.append('[');
            String[] parts = tags;
            int partCount = tags.length;

            for(int i = 0; i < partCount; ++i)
            {
                String subTag = parts[i];
                if(builder.length() > 1)
                {
                    builder.append(",");
                }

                builder.append(subTag);
            }

            builder.append(']');
            builder.append(' ');
            prefix = builder.toString();
        }

        return prefix;
    }

    public TagLogger(String tag, String s)
    {
        this.tag = s;
        this.logTag = tag;
        this.prefix = new TagPrefix(tag);

        // Find the lowest level that is loggable for this tag
        int i;
        // Checks levels 2 (VERBOSE) up to 7 (ASSERT). If none is loggable, i ends at 8 and
        // isLoggable is false for every level.
        for(i = 2; 7 >= i && !Log.isLoggable(this.logTag, i); ++i)
        {
        }

        this.loggableLevel = i;
    }

    public boolean isLoggable(int level)
    {
        // For example, with loggableLevel 3 (DEBUG), level 4 passes and level 2 does not.
        return this.loggableLevel <= level;
    }

    public void logError(String message, Object ... arguments)
    {
        // Errors are always written; only logDebug checks isLoggable.
        Log.e(this.logTag, this.formatMessage(message, arguments));
    }

    public final String formatMessage(String message, Object ... arguments)
    {
        // Formatting uses Locale.US and happens only when arguments are given, so a message
        // without arguments is used as is.
        if (arguments != null && arguments.length > 0)
        {
            message = String.format(Locale.US, message, arguments);
        }

        return tag.concat(message);
    }

    public void logDebug(String message, Object ... arguments)
    {
        if (this.isLoggable(Log.DEBUG))
        {
            Log.d(logTag, formatMessage(message, arguments));
        }
    }
}
