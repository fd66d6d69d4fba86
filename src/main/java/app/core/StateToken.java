package app.core;

@Keep
public final class StateToken {}
