/*
 * Holds a model id and a model name, with no accessors defined here.
 */
package com.briteria.pupu.bean;

public class ArticleModelBean {
    private int modelId;
    private String modelName;
}
