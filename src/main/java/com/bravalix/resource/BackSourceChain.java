/*
 * Picks the first background source that answers: the remote image API resource, then the static
 * list resource, then the local draft database. Each method builds fresh sources and catches any
 * Throwable from the two remote ones, so only a failure of the local provider reaches the caller.
 */
package com.bravalix.resource;

import com.bravalix.poem.model.CardItem;

import java.util.List;

public class BackSourceChain {

    /**
     * Tries the sources independently of getBacks, so in one session the hash and the list can
     * come from different sources if a remote source fails between the two calls.
     */
    public String getBackListText() {
        String back;
        try{
            back = new ZuiMeiBackResource().getBackListText();
        } catch (Throwable throwable) {
            try{
                back = new QiNiuBackResource().getBackListText();
            } catch (Throwable throwable1) {
                back = new LocalBackProvider().getBackListText();
            }
        }
        return back;
    }

    public List<CardItem> getBacks() {
        List<CardItem> backs;
        try{
            backs = new ZuiMeiBackResource().getBacks();
        } catch (Throwable throwable) {
            try{
                backs = new QiNiuBackResource().getBacks();
            } catch (Throwable throwable1) {
                backs = new LocalBackProvider().getBacks();
            }
        }
        return backs;
    }

}
