/*
 * Removes the answer fragment from its activity when run; AnswerFragment posts it 200 ms after a
 * choice.
 */
package com.dalbenex.acuity.test.visualacuity;

class RemoveFragmentRunnable implements Runnable {

    final AnswerFragment fragment;

    RemoveFragmentRunnable(final AnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().getFragmentManager().beginTransaction().remove(fragment).commit();
    }

}
