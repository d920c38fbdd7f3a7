/*
 * An immutable value holding three strings, compared field by field with null-safe equality.
 */
package unnamed;

import java.util.Objects;

public final class StringTriple {
	public final String first;
	public final String second;
	public final String third;

	public StringTriple(String str, String str2, String str3) {
		this.first = str;
		this.second = str2;
		this.third = str3;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || StringTriple.class != obj.getClass()) {
			return false;
		}
		StringTriple stringTriple = (StringTriple) obj;
		return Objects.equals(this.first, stringTriple.first) && Objects.equals(this.second, stringTriple.second) && Objects.equals(this.third, stringTriple.third);
	}

	public final int hashCode() {
		// Combines the hashes as (h1*31 + h2)*31 + h3, with a null second or third field counting
		// as 0; h1=1, a null second field and h3=2 give 963.
		int iHashCode = this.first.hashCode() * 31;
		String str = this.second;
		int iHashCode2 = (iHashCode + (str != null ? str.hashCode() : 0)) * 31;
		String str2 = this.third;
		return iHashCode2 + (str2 != null ? str2.hashCode() : 0);
	}
}
