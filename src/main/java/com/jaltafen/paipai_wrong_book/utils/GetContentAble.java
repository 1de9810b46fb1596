package com.jaltafen.paipai_wrong_book.utils;

import com.jaltafen.paipai_wrong_book.response.NewPatOcrOcrQuestion2Bean;

import java.util.List;

/**
 * A page of the save-questions pager that can hand over the question it shows. Written in Java so
 * that Kotlin reads it both as functions (getContent()) and as properties (content), as its
 * callers do.
 */
public interface GetContentAble {

    /** The question's text; never null ("" when there is none). */
    String getContent();

    String getAnswer();

    String getKnowledge();

    String getAnalysis();

    String getRemark();

    List<NewPatOcrOcrQuestion2Bean.Question.Knowledge> getKnowledgeList();
}
