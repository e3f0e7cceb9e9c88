/*
 * Base fragment for tabs. It asks a State supplied by its host whether it is the current tab, and
 * it has empty hooks for subclasses to override.
 */
package com.telnelor.common.fragment;

public abstract class TabFragment extends TFragment {

    public interface State {
        boolean isCurrent(TabFragment f);
    }

    private State state;

    public TabFragment() {
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * setState must be called first; if no State has been set, this throws NullPointerException.
     */
    protected final boolean isCurrent() {
        return state.isCurrent(this);
    }

    public void onCurrent() {

    }

    public void onCurrentTabClicked() {

    }

    public void onCurrentScrolled() {

    }

    public void onLeave() {

    }

}
