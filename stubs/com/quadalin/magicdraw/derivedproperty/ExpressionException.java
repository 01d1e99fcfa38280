/* Stand-in for the host's derived-property framework (not the real host API): written from the plug-in's calls. The host evaluates derived-property expressions in its query language; this stand-in evaluates nothing (every expression yields an empty value and has no value setter). */
package com.quadalin.magicdraw.derivedproperty;

public class ExpressionException extends Exception
{
    public ExpressionException(Throwable cause) { super(cause); }
}
