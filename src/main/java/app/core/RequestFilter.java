package app.core;

@Keep
public interface RequestFilter extends Session {}
