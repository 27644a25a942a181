/*
 * Poem row of table poetry_sutra, keyed by ID and carrying a type number in TID, with title,
 * author and text; column is computed rather than stored.
 */
package com.bravalix.poem.model;

import android.text.TextUtils;

import com.bravalix.domain.dao.framework.annotation.Column;
import com.bravalix.domain.dao.framework.annotation.Table;
import com.bravalix.util.PunctuationChecker;

import java.io.Serializable;

/**
 * 数据
 */

@Table("poetry_sutra")
public class Poem implements Serializable {

    private static final long serialVersionUID = 2220325294735757909L;
    @Column(value = "", id = true)
    public int ID = -1;
    @Column("")
    public int TID = -1;
    @Column("")
    public String Text = "";
    /* 诗标题  */
    @Column("")
    public String Title = "";
    @Column("")
    public String Author = "";
    public int column = 1;

	// 以标点分句，取最长一句的字数
	public int initColumn() {
		// Runs only while column is still 1, so the result is cached. For "床前明月光，疑是地上霜。" the first
		// mark at 5 gives 5 and the second gives 11−6=5, so the result is 5. Text after the last
		// mark is not counted.
		if (!TextUtils.isEmpty(this.Text) && this.column == 1) {
			int clauseStart = 0;
			char[] chars = this.Text.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (PunctuationChecker.isPunctuationChar(chars[i])) {
					if (this.column < i - clauseStart) {
						this.column = i - clauseStart;
					}
					clauseStart = i + 1;
				}
			}
		}
        return this.column;
	}

}
