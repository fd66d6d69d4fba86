package app.core;

@Keep
public interface Mapper {
    Object apply(Object input);
}
