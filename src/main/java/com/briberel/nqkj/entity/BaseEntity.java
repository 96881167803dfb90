package com.briberel.nqkj.entity;

/**
 * A server reply: {@code status} (100 is success), {@code msgs} shown to the user, and the
 * {@code datas} of its kind. Gson resolves {@code T} from a subclass's generic superclass, so
 * {@code fromJson(s, AreaEntity.class)} fills {@code datas} as an {@code AreaEntity.DatasBean}.
 */
public class BaseEntity<T> {
    private int status;
    private String msgs;
    private T datas;

    public int getStatus() {
        return status;
    }

    public String getMsgs() {
        return msgs;
    }

    public T getDatas() {
        return datas;
    }
}
