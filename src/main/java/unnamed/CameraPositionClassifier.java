/*
 * Classifies a camera into a position string from its name and an optional remark. The remark is
 * checked first: its lowercase words are scanned from last to first, and the first recognized word
 * wins. Otherwise the uppercased name goes through a fixed chain of exact token checks,
 * digit-suffix checks, keywords found by POSITION_PATTERN, the keyword sets and finally a
 * one-letter tag at the end. The first rule that matches returns, so reordering the steps changes
 * results.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;

public abstract class CameraPositionClassifier {

	// 用于匹配车内摄像头的关键词集合
	public static final Set INTERIOR_KEYWORDS = ArrayUtils.toSet(new String[]{"INTERIOR", "INSIDE", "CABIN", ""});
	// 用于匹配后部摄像头的关键词集合
	public static final Set REAR_KEYWORDS = ArrayUtils.toSet(new String[]{"REAR", "BACK", ""});
	// 用于匹配前部摄像头的关键词集合
	public static final Set FRONT_KEYWORDS = ArrayUtils.toSet(new String[]{"FRONT", ""});
	// 匹配摄像头位置关键词的正则表达式
	public static final Pattern2 POSITION_PATTERN = new Pattern2("(?:^|[^A-Z])(EXTERIOR1|EXTERIOR2|EXT1|EXT2|INTERIOR|INSIDE|CABIN|REAR|FRONT)(?:CAM(?:ERA)?)?(?:[^A-Z]|$)");

	// 检查字符串是否以指定后缀结尾且后缀前一位为数字
	public static boolean isDigitSuffixed(String str, String suffix) {
		// Needs the suffix match and at least one character before it; with suffix X, CAM2X checks
		// '2' and returns true, while X alone returns false.
		if (!NumberParser.endsWith(str, suffix, false) || str.length() <= suffix.length()) {
			return false;
		}
		char chAt = str.charAt((str.length() - suffix.length()) - 1);
		return Character.isDigit(chAt);
	}

	// 根据摄像头名称和备注判断摄像头位置
	public static String cameraPosition(String str, String str2) {
		String position = null;
		// A null or blank remark skips the remark step entirely.
		if (str2 != null && !StringUtils.isBlank(str2)) {
			String lower = str2.toLowerCase(Locale.US);
			Iterable parts = StringUtils.split(lower, new char[]{});
			ArrayList<String> remarkTokens = new ArrayList<>();
			for (Object part : parts) {
				if (!StringUtils.isBlank((String) part)) {
					remarkTokens.add((String) part);
				}
			}
			// 从最后一个词开始向前查找第一个已知的位置关键词
			Iterator iterator = new ListWrapper(remarkTokens, (byte) 1).iterator();
			ListIterator reversed = ((ReverseIterator) iterator).delegate;
			// Scanning stops at the first recognized word; unknown words reset position to null,
			// so the scan keeps moving toward the first word.
			while (position == null && reversed.hasPrevious()) {
				String token = (String) reversed.previous();
				switch (token) {
					case "inside":
					case "cabin":
					case "interior":
						position = "";
						break;
					case "exterior1":
						position = "";
						break;
					case "exterior2":
						position = "";
						break;
					case "back":
						position = "";
						break;
					case "ext1":
						position = "";
						break;
					case "ext2":
						position = "";
						break;
					case "rear":
						position = "";
						break;
					case "front":
						position = "";
						break;
					default:
						position = null;
						break;
				}
			}
		}
		if (position != null) {
			return position;
		}
		// A blank name returns here, after the remark produced nothing.
		if (StringUtils.isBlank(str)) {
			return "";
		}
		// Locale.US keeps the uppercasing independent of the device locale, such as Turkish dotted
		// i.
		String upper = StringUtils.trim(str).toUpperCase(Locale.US);
		Iterable parts = StringUtils.split(upper, new char[]{});
		ArrayList<String> tokens = new ArrayList<>();
		for (Object part : parts) {
			// Empty pieces from the split are dropped before any token check.
			if (((String) part).length() > 0) {
				tokens.add((String) part);
			}
		}
		for (String token : tokens) {
			if (Equality.areEqual(token, "")) {
				return "";
			}
		}
		if (isDigitSuffixed(upper, "")) {
			return "";
		}
		for (String token : tokens) {
			if (Equality.areEqual(token, "")) {
				return "";
			}
		}
		if (isDigitSuffixed(upper, "")) {
			return "";
		}

		// 收集正则匹配到的所有位置关键词
		Set matched;
		// Group 1 of each match is one keyword from the alternation. The LinkedHashSet keeps
		// first-seen order and drops repeats, and zero or one match skips building a set.
		Iterator matches = Pattern2.findAll(POSITION_PATTERN, upper).iterator();
		if (!matches.hasNext()) {
			matched = EmptySetValue.INSTANCE;
		} else {
			RegexMatch match = (RegexMatch) matches.next();
			String group = (String) ((ListWrapper) match.getGroupValues()).get(1);
			if (!matches.hasNext()) {
				matched = SetUtils.singletonSet(group);
			} else {
				LinkedHashSet<String> set = new LinkedHashSet<>();
				set.add(group);
				while (matches.hasNext()) {
					RegexMatch next = (RegexMatch) matches.next();
					set.add((String) ((ListWrapper) next.getGroupValues()).get(1));
				}
				matched = set;
			}
		}

		String keyword;
		// Priority when several keywords match is EXTERIOR1, then EXTERIOR2, then the interior
		// words, then REAR, then FRONT; matches including both REAR and FRONT take the REAR
		// branch.
		if (matched.contains("EXTERIOR1") || matched.contains("")) {
			keyword = "";
		} else if (matched.contains("EXTERIOR2") || matched.contains("")) {
			keyword = "";
		} else if (matched.contains("INTERIOR") || matched.contains("INSIDE") || matched.contains("CABIN")) {
			keyword = "";
		} else if (matched.contains("REAR")) {
			keyword = "";
		} else if (matched.contains("FRONT")) {
			keyword = "";
		} else {
			keyword = null;
		}
		// Only certain keyword results return here. The rest are returned further down, between
		// the token scans, so an earlier token-set hit can win over a regex keyword.
		if (Equality.areEqual(keyword, "") || Equality.areEqual(keyword, "")) {
			return keyword;
		}

		for (String token : tokens) {
			if (INTERIOR_KEYWORDS.contains(token)) {
				return "";
			}
		}
		if (Equality.areEqual(keyword, "")) {
			return "";
		}
		for (String token : tokens) {
			if (REAR_KEYWORDS.contains(token)) {
				return "";
			}
		}
		if (Equality.areEqual(keyword, "")) {
			return "";
		}
		for (String token : tokens) {
			if (Equality.areEqual(token, "")) {
				return "";
			}
		}
		for (String token : tokens) {
			if (FRONT_KEYWORDS.contains(token)) {
				return "";
			}
		}
		if (Equality.areEqual(keyword, "")) {
			return "";
		}

		// 根据名称末尾的字母后缀判断位置
		String suffixPosition = null;
		// Fallback on the last two characters: the last letter counts as a tag when the character
		// before it is a digit, or is a P that is either the first character or preceded by a
		// digit, underscore, hyphen or space. CAM_PF and CAM2F qualify with F; CAMXF does not.
		int length = upper.length();
		if (length >= 2) {
			boolean tagged = true;
			if (!Character.isDigit(upper.charAt(length - 2))) {
				if (upper.charAt(length - 2) != 'P') {
					tagged = false;
				} else if (length != 2) {
					char before = upper.charAt(length - 3);
					if (!Character.isDigit(before) && before != '_' && before != '-' && before != ' ') {
						tagged = false;
					}
				}
			}
			if (tagged) {
				char last = StringUtils.last(upper);
				if (last == 'F') {
					suffixPosition = "";
				} else if (last == 'I') {
					suffixPosition = "";
				} else if (last == 'R') {
					suffixPosition = "";
				} else if (last == 'T') {
					suffixPosition = "";
				}
			}
		}
		// An untagged name, or a tag letter other than F, I, R or T, ends in the default result.
		if (suffixPosition == null) {
			return "";
		}
		return suffixPosition;
	}
}
