/*
 * Supplies a KeyPair made of a field looked up by name on the target object through
 * findFieldOrNull, paired with getSecondValue().
 */
package app.core;

public class FieldPairProvider extends ReflectedObject implements SettingsHost.PairProvider {

    @Override
    public KeyPair getKeyPair() {
        String name = StringDecoder.decode(-50538792547888L, StringTable.DescriptorKey);
        return new KeyPair(findFieldOrNull(getTarget(), null, name), getSecondValue());
    }
}
