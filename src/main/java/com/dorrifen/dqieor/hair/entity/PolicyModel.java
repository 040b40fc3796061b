/*
 * Shape of the policy JSON, e.g. {"code":200,"obj":{"privContent":"<p>…</p>"}}.
 */
package com.dorrifen.dqieor.hair.entity;

public class PolicyModel {

    public int code;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
