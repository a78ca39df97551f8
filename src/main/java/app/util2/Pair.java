/*
 * Holds two final values that are compared by value. The constructor accepts only a ByteBuffer and
 * a Long and casts them to T and U without a check, which matches the Pair<ByteBuffer, Long> that
 * ApkChannelReader reads.
 */
package app.util2;

import java.nio.ByteBuffer;

public final class Pair<T, U> {
    public final T first;
    public final U second;

    public Pair(ByteBuffer first, Long second) {
        this.first = (T) first;
        this.second = (U) second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Needs an exact class match, so only another Pair can compare equal.
        if (Pair.class != o.getClass()) {
            return false;
        }
        Pair p = (Pair) o;
        if (this.first == null) {
            if (p.first != null) {
                return false;
            }
        } else if (!this.first.equals(p.first)) {
            return false;
        }
        if (this.second == null) {
            if (p.second != null) {
                return false;
            }
            return true;
        } else if (this.second.equals(p.second)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null fields count as 0, and the result is (hash(first) + 31) * 31 + hash(second); two nulls
     * give 31 * 31 = 961, and equal pairs always get equal hashes.
     */
    public int hashCode() {
        int hash = 0;
        if (this.first == null) {
            hash = 0;
        } else {
            hash = this.first.hashCode();
        }
        int result = hash + 31;
        hash = 0;
        if (this.second == null) {
            hash = 0;
        } else {
            hash = this.second.hashCode();
        }
        return (result * 31) + hash;
    }

}
