/*
 * Adds an Editor to a Base entry copied through super(b).
 */
package com.youdao.huihui.deals.model;

/**
 * 晒单
 */
public class Shaidan extends Base {

    Editor editor;

    public Shaidan(Base b, Editor editor) {
        super(b);
        this.editor = editor;
    }

    public Editor getEditor() {
        return editor;
    }

}
