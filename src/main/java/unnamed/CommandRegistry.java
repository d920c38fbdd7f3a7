/*
 * Finds which entry in a fixed, ordered command table matches a response text. findCommand walks
 * the entries in list order and returns the first one whose keyword occurs in the text, or null if
 * none does.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class CommandRegistry implements CommandLookup {
   public static final CommandRegistry INSTANCE;
   public static final List<CommandEntry> COMMANDS;

   @Override
   public final CommandEntry findCommand(String responseText) {
      Iterator entries = COMMANDS.iterator();

      // Returns the first entry with a keyword contained in the text, ignoring case
      outer:
      while(true) {
         Object found;
         if (entries.hasNext()) {
            found = entries.next();
            List keywords = ((CommandEntry)found).keywords;
            // An entry with no keywords is skipped, so it can never match.
            if (keywords.isEmpty()) {
               continue;
            }

            Iterator keywordIterator = keywords.iterator();

            // Running out of keywords moves on to the next entry. A keyword hit ends the loop and
            // returns this entry.
            do {
               if (!keywordIterator.hasNext()) {
                  continue outer;
               }
            } while(!TextMatcher.contains(responseText, (String)keywordIterator.next(), true));
         } else {
            found = null;
         }

         return (CommandEntry)found;
      }
   }

   static {
      INSTANCE = new CommandRegistry();
      // List order decides ties: text holding both "cmd=3016" and "cmd=3014" yields the first
      // entry. The second entry matches on either of its two keywords.
      COMMANDS = CollectionUtils.listOfArray(new CommandEntry[]{new CommandEntry(CollectionUtils.listOfSingle("cmd=3016"), "心跳探活 Status={1}", new Pattern2("<Status>(\\d+)</Status>"), 24), new CommandEntry(CollectionUtils.listOfArray(new String[]{"cmd=3015", "filelist.txt"}), "文件列表查询", (Pattern2)null, 4), new CommandEntry(CollectionUtils.listOfSingle("cmd=3014"), "设置当前值 3014", (Pattern2)null, 4), new CommandEntry(CollectionUtils.listOfSingle("cmd=3031"), "设置选项 3031", (Pattern2)null, 4)});
   }
}
