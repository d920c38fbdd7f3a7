/*
 * Wraps a regex Matcher and its input as one match result. The group list is built lazily, and
 * next() finds the following match with a new Matcher over the same input.
 */
package unnamed;

import java.util.List;
import java.util.regex.Matcher;

public final class MatchResultImpl {
    public MatchGroupList groups;
    public final Matcher matcher;
    public final CharSequence input;
    public final MatchGroupsView groupCollection;

    public final List getGroups(){
        MatchGroupList groups = this.groups;
        // The group list is built on the first call and cached in the public field for later
        // calls.
        if(groups == null){ groups = new MatchGroupList(this, (byte)0); this.groups = groups;}
        return groups;
    }

    public final IndexRange getRange(){
        return MathUtil.rangeUntil(this.matcher.start(), this.matcher.end());
    }

    public final MatchResultImpl next(){
        // An empty match must advance by one to avoid matching the same position again
        int nextStart = this.matcher.end() + (this.matcher.end() == this.matcher.start()? 1 : 0);
        // Past the end of the input there is nothing left to search: an empty match at the end of
        // a 5-character input gives nextStart 6 and returns null.
        if(nextStart <= this.input.length()){
            // A new Matcher is used, so this result's matcher keeps its own start and end.
            Matcher nextMatcher = this.matcher.pattern().matcher(this.input);
            if(!nextMatcher.find(nextStart)){ return null; }
            return new MatchResultImpl(nextMatcher, this.input);
        }
        return null;
    }

    public MatchResultImpl(Matcher matcher, CharSequence input){
        this.matcher = matcher;
        this.input = input;
        this.groupCollection = new MatchGroupsView(this, (byte)0);
    }
}
