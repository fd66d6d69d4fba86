package app.core;

@Named
class ObfuscatedKeyHolder extends BaseModel {

    // Any comparison with another instance throws NullPointerException.
    @Override
    public final boolean equals(Object obj) {
        // The identity check runs before anything else, so an instance still compares equal to
        // itself.
        if (this == obj) {
            return true;
        }
        // Any other type, and null, gives false before the throwing branch is reached.
        if (!(obj instanceof ObfuscatedKeyHolder)) {
            return false;
        }
        throw null;
    }

    // Always throws NullPointerException.
    @Override
    public final int hashCode() {
        throw null;
    }
}
