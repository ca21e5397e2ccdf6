package com.brilario.core

interface NotNullMapper<in IN, out OUT> : Mapper<IN, OUT> {
    override fun map(input: IN): OUT
}
