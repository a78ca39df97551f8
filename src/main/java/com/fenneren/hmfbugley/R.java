package com.fenneren.hmfbugley;

public final class R
{
    private R()
    {
    }
}
